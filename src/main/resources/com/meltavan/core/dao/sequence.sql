create table sequence (
    name varchar(50) primary key,
    nextid int not null
);
